/*
 * Sends the gender and invite code as one signed request: sign adds both values to the
 * PrivateKeyGen, onRequest sends them with the shared query map through RequestInterface and gives
 * the result to cb.onThread before returning it, onResponse posts it to the UI thread through
 * BaseCallback, and onError hands failures to cb.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.Base;

import retrofit.RetrofitError;

/**
 * <p>填写邀请码和性别</p>
 * <br>
 */
public class FillInfoStepOneCallback
        extends BaseCallback
        implements ClientCallback<RequestInterface, Base> {

  private final String GENDER = "gender";
  private final String CODE = "code";

  private int gender;
  private String inviteCode;

  private SimpleCallback<Base> cb;

  public FillInfoStepOneCallback(int gender, String inviteCode, SimpleCallback<Base> cb) {
    this.gender = gender;
    this.inviteCode = inviteCode;
    this.cb = cb;
  }

  @Override
  public PrivateKeyGen sign(PrivateKeyGen keyGen) {
    // Appends the same two values that onRequest sends, so a change to either method needs the
    // same change in the other.
    return keyGen.append(GENDER, gender).append(CODE, inviteCode);
  }

  @Override
  public Base onRequest(RequestInterface cmd) {
    Base result = cmd.fillInfoStepOne(getQMap(), gender, inviteCode);
    cb.onThread(result);
    return result;
  }

  @Override
  public void onResponse(Base response) {
    runResponseOnUiThread(cb, response);
  }

  @Override
  public void onError(RetrofitError e) {
    cb.onError(e);
  }

  @Override
  public String getTag() {
    return "fill_info_step_one_callback";
  }
}
