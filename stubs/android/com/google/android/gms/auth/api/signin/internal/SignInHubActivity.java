// Stand-in for Google Sign-In's screen, written for this project. It takes the place of the class of
// the same name in play-services-auth, which can only hand the sign-in on to Google Play services
// (not on this device, so it answers every request with an error). This one answers every request
// with one fixed Google account, in the result extras GoogleSignIn.getSignedInAccountFromIntent reads.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import org.json.JSONException;

public class SignInHubActivity extends Activity {

    /** The account's id token; the backend stand-in keeps one account per token. */
    public static final String ID_TOKEN = "google-id-token-stand-in";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The library's own reader of a stored account (GoogleSignInAccount has no public builder)
            GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"100000000000000000001\",\"tokenId\":\""
                    + ID_TOKEN + "\",\"email\":\"google.user@example.com\",\"displayName\":\"Google User\","
                    + "\"expirationTime\":\"4102444800\",\"obfuscatedIdentifier\":\"google-user\",\"grantedScopes\":[]}");
            setResult(RESULT_OK, new Intent().putExtra("googleSignInAccount", account)
                    .putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        finish();
    }
}
