// Stand-in for Facebook Login's screen, written for this project. It takes the place of the class of
// the same name in the Facebook SDK, which signs in through the Facebook app or Facebook's web
// pages (neither can be reached here). This one answers LoginManager's request with an access token
// for one fixed Facebook user, as the result LoginManager reads; any other request is cancelled.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import java.util.Collections;
import java.util.Date;

public class FacebookActivity extends Activity {

    /** The access token handed out; the backend stand-in keeps one account per token. */
    public static final String ACCESS_TOKEN = "facebook-access-token-stand-in";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getBundleExtra(LoginFragment.REQUEST_KEY);
        LoginClient.Request request = extras == null ? null : (LoginClient.Request) extras.getParcelable(LoginFragment.EXTRA_REQUEST);
        if (request == null) {
            setResult(RESULT_CANCELED);
        } else {
            AccessToken token = new AccessToken(ACCESS_TOKEN, request.getApplicationId(), "100000000000001",
                    request.getPermissions(), Collections.<String>emptyList(), Collections.<String>emptyList(),
                    AccessTokenSource.WEB_VIEW, new Date(System.currentTimeMillis() + 3_600_000L), new Date(), new Date());
            setResult(RESULT_OK, new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)));
        }
        finish();
    }
}
