// Stand-in for the WeChat app's sign-in, written for this project: the WeChat app (package
// com.tencent.mm, whose entry screen has this name) is not on this device. It answers the WeChat
// SDK's SendAuth request at once, as an approving user would: a new one-time code goes back to the
// requesting app's .wxapi.WXEntryActivity through the SDK's own message channel. The backend
// stand-in's WeChat OAuth route (sns/oauth2/access_token) accepts any such code once.
package com.tencent.mm.plugin.base.stub;

import android.app.Activity;
import android.os.Bundle;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import java.util.UUID;

public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SendAuth.Req request = new SendAuth.Req(getIntent().getExtras());
        SendAuth.Resp response = new SendAuth.Resp();
        response.errCode = BaseResp.ErrCode.ERR_OK;
        response.code = "wechat-code-" + UUID.randomUUID();
        response.state = request.state;
        response.transaction = request.transaction;
        Bundle bundle = new Bundle();
        response.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);

        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = getIntent().getStringExtra(ConstantsAPI.APP_PACKAGE);
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(this, args);
        finish();
    }
}
