/*
 * Requests the list of published yells in the chosen order: the boolean is sent as 1 or 0 under
 * key "o", signed in sign and passed to getPublishedYell in onRequest. The result goes to
 * cb.onThread and then, through onResponse, to cb on the UI thread, while errors go straight to
 * cb.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.YellListApi;

import retrofit.RetrofitError;

/**
 * <p>获取我发起的约</p>
 * <br>
 */
public class GetPublishedYellCallback
        extends BaseCallback
        implements ClientCallback<RequestInterface, YellListApi> {

  private final String ORDER_BY = "o";

  private boolean isOldAsc;

  private SimpleCallback<YellListApi> cb;

  public GetPublishedYellCallback(boolean isOldAsc, SimpleCallback<YellListApi> cb) {
    this.isOldAsc = isOldAsc;
    this.cb = cb;
  }

  @Override
  public PrivateKeyGen sign(PrivateKeyGen keyGen) {
    // Must map the flag as onRequest does, so isOldAsc true both signs and sends 1.
    return keyGen.append(ORDER_BY, isOldAsc ? 1 : 0);
  }

  @Override
  public YellListApi onRequest(RequestInterface cmd) {
    YellListApi result = cmd.getPublishedYell(getQMap(), isOldAsc ? 1 : 0);
    cb.onThread(result);
    return result;
  }

  @Override
  public void onResponse(YellListApi response) {
    runResponseOnUiThread(cb, response);
  }

  @Override
  public void onError(RetrofitError e) {
    cb.onError(e);
  }

  @Override
  public String getTag() {
    return "get_published_yell_callback";
  }
}
