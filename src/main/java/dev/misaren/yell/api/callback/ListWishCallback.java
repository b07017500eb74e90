/*
 * Fetches the wish list with no request parameters. sign returns keyGen unchanged, and onRequest
 * calls listWish with the query map and hands the result to cb.onThread before returning it.
 * onResponse delivers it via runResponseOnUiThread, and errors reach cb.onError without a thread
 * switch.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.WishListApi;

import retrofit.RetrofitError;

/**
 * <p>获取许愿列表</p>
 * <br>
 */
public class ListWishCallback
        extends BaseCallback
        implements ClientCallback<RequestInterface, WishListApi> {

  private SimpleCallback<WishListApi> cb;

  public ListWishCallback(SimpleCallback<WishListApi> cb) {
    this.cb = cb;
  }

  @Override
  public PrivateKeyGen sign(PrivateKeyGen keyGen) {
    return keyGen;
  }

  @Override
  public WishListApi onRequest(RequestInterface cmd) {
    WishListApi result = cmd.listWish(getQMap());
    cb.onThread(result);
    return result;
  }

  @Override
  public void onResponse(WishListApi response) {
    runResponseOnUiThread(cb, response);
  }

  @Override
  public void onError(RetrofitError e) {
    cb.onError(e);
  }

  @Override
  public String getTag() {
    return "list_wish_callback";
  }
}
