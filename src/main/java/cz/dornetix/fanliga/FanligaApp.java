/*
 * Application subclass that runs once at process start: it turns on Crashlytics crash reporting
 * through Fabric, then gives the application context to the request handler and to each service's
 * static init. The request handler is set up before the services. Crash reporting is started
 * outside the try, so it is active even if a later init fails.
 */
package cz.dornetix.fanliga;

import android.app.Application;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.model.export.ExportService;
import cz.dornetix.fanliga.model.login.CheckemailService;
import cz.dornetix.fanliga.model.login.ForgotPassService;
import cz.dornetix.fanliga.model.login.LoginService;
import cz.dornetix.fanliga.model.login.RegisterService;
import cz.dornetix.fanliga.model.minileague.MinileagueService;
import cz.dornetix.fanliga.model.prices.PricesService;
import cz.dornetix.fanliga.model.ranking.RankingService;
import cz.dornetix.fanliga.model.roster.RosterService;
import cz.dornetix.fanliga.model.stats.StatsDetailService;
import cz.dornetix.fanliga.model.stats.StatsMatchService;
import cz.dornetix.fanliga.model.stats.StatsSummaryService;
import cz.dornetix.fanliga.model.team.TeamService;

import io.fabric.sdk.android.Fabric;

public class FanligaApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // The first init that throws ApplicationException skips every init after it in this block,
        // and the app keeps running with those services left uninitialised.
        try {
            RequestHandler.init(this);
            ExportService.init(this);

            LoginService.init(this);
            RegisterService.init(this);
            CheckemailService.init(this);
            ForgotPassService.init(this);

            RosterService.init(this);
            StatsDetailService.init(this);
            MinileagueService.init(this);

            StatsMatchService.init(this);
            StatsSummaryService.init(this);

            RankingService.init(this);

            TeamService.init(this);
            PricesService.init(this);
        } catch (ApplicationException e) {
            // The failure is only printed and logged, not rethrown, so onCreate completes
            // normally.
            e.printStackTrace();
            Log.e("FanligaApp", "Error while initializing:\n", e);
        }
    }
}
