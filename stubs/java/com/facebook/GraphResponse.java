// Stand-in for a Facebook Graph API response: handed to the callback, carries nothing.
package com.facebook;

public class GraphResponse {
}
