// Stand-in for a Facebook access token: the stand-in sign-in needs no token data.
package com.facebook;

public final class AccessToken {
}
