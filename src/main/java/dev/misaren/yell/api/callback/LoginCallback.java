/*
 * Logs in with a mobile number and a verification code. The short constructor fills in the device
 * CID from L.getCID(). sign appends code, mobile and cid, and onRequest sends the same values with
 * a query map from which the token and uid entries are removed. The result then goes to
 * cb.onThread and later to cb through runResponseOnUiThread.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.LoginApi;
import dev.misaren.yell.service.L;

import java.util.Map;

import retrofit.RetrofitError;

/**
 * <p>登录</p>
 * <br>
 */
public class LoginCallback
        extends BaseCallback
        implements ClientCallback<RequestInterface, LoginApi> {

  /**
   * Holds the map from the latest onRequest call, after its token and uid entries are removed.
   */
  private Map<String, String> headQuery;
  private String mobile;
  private int code;
  private String cid;

  private SimpleCallback<LoginApi> cb;

  /**
   * @param mobile Mobile
   * @param code verify-code
   * @param cb callback
   */
  public LoginCallback(String mobile, int code, SimpleCallback<LoginApi> cb) {
    // Reads the CID once at construction, so a later change in L is not seen by this instance.
    this(mobile, code, L.getCID(), cb);
  }

  /**
   * @param mobile Mobile
   * @param code verify-code
   * @param cid phone CID
   * @param cb callback
   */
  public LoginCallback(String mobile,
                       int code,
                       String cid,
                       SimpleCallback<LoginApi> cb) {

    this.mobile = mobile;
    this.code = code;
    this.cid = cid;
    this.cb = cb;
  }

  @Override
  public PrivateKeyGen sign(PrivateKeyGen keyGen) {
    return keyGen
        .append("code", code)
        .append("mobile", mobile)
        .append("cid", cid);
  }

  @Override
  public LoginApi onRequest(RequestInterface cmd) {
    headQuery = getQMap();
    headQuery.remove("token");
    headQuery.remove("uid");
    LoginApi result = cmd.login(headQuery, mobile, code, cid);
    cb.onThread(result);
    return result;
  }

  @Override
  public void onResponse(LoginApi response) {
    runResponseOnUiThread(cb, response);
  }

  @Override
  public void onError(RetrofitError e) {
    cb.onError(e);
  }

  @Override
  public String getTag() {
    return "login_callback";
  }
}
