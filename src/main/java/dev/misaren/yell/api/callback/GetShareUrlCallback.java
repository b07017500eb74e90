/*
 * Fetches a share link for one id: sign appends the id under "id", and onRequest calls getShareUrl
 * with the shared query map and that id and hands the result to cb.onThread before returning it.
 * onResponse and onError then forward the outcome to cb, the response on the UI thread.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.ShareUrlApi;

import retrofit.RetrofitError;

/**
 * <p>获取分享链接</p>
 * <br>
 */
public class GetShareUrlCallback
        extends BaseCallback
        implements ClientCallback<RequestInterface, ShareUrlApi> {

  private final String ID = "id";

  private long id;

  private SimpleCallback<ShareUrlApi> cb;

  public GetShareUrlCallback(long id, SimpleCallback<ShareUrlApi> cb) {
    this.id = id;
    this.cb = cb;
  }

  @Override
  public PrivateKeyGen sign(PrivateKeyGen keyGen) {
    return keyGen.append(ID, id);
  }

  @Override
  public ShareUrlApi onRequest(RequestInterface cmd) {
    ShareUrlApi result = cmd.getShareUrl(getQMap(), id);
    cb.onThread(result);
    return result;
  }

  @Override
  public void onResponse(ShareUrlApi response) {
    runResponseOnUiThread(cb, response);
  }

  @Override
  public void onError(RetrofitError e) {
    cb.onError(e);
  }

  @Override
  public String getTag() {
    return "get_share_url_callback";
  }
}
