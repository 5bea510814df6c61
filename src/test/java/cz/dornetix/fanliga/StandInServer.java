package cz.dornetix.fanliga;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the stand-in league server (stubs/server) on a free port of this machine for one test and
 * points the app's server setting at it.
 */
public class StandInServer extends ExternalResource {

    private Process mProcess;
    private int mPort;

    @Override
    protected void before() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            mPort = socket.getLocalPort();
        }
        System.setProperty("fanliga.server", "http://127.0.0.1:" + mPort);
        start();
    }

    public void start() throws Exception {
        mProcess = new ProcessBuilder("python3", "stubs/server/server.py", String.valueOf(mPort))
                .redirectOutput(new File("target/stand-in-server.log"))
                .redirectErrorStream(true).start();
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", mPort)) {
                return;
            } catch (Exception e) {
                Thread.sleep(50);
            }
        }
        throw new IllegalStateException("the stand-in server did not start");
    }

    public void stop() throws Exception {
        mProcess.destroy();
        mProcess.waitFor();
    }

    @Override
    protected void after() {
        // Runs what the app posted last, such as ButterKnife switching clicks back on for the
        // next test.
        shadowOf(Looper.getMainLooper()).idle();
        mProcess.destroy();
    }
}
