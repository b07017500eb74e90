/*
 * Deletes one yell image by id. The id is signed under the same name the form field uses, and the
 * result reaches cb first on the worker thread, then on the main thread.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.Base;

import retrofit.RetrofitError;

/**
 * <p>删除约的照片</p>
 * <br>
 */
public class DelYellImgCallback
        extends BaseCallback
        implements ClientCallback<RequestInterface, Base> {

  /**
   * Same name as the form field in RequestInterface.delYellImg, so the signed key and the posted
   * key match.
   */
  private final String ID = "id";

  private int id;

  private SimpleCallback<Base> cb;

  public DelYellImgCallback(int id, SimpleCallback<Base> cb) {
    this.id = id;
    this.cb = cb;
  }

  @Override
  public PrivateKeyGen sign(PrivateKeyGen keyGen) {
    return keyGen.append(ID, id);
  }

  @Override
  public Base onRequest(RequestInterface cmd) {
    Base result = cmd.delYellImg(getQMap(), id);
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
    return "del_yell_img_callback";
  }
}
