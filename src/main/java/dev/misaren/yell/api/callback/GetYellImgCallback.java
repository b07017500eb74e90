/*
 * Loads the image data for one yell. The yell id is signed under the key id and passed to
 * getYellImage, and cb.onThread sees the result on the request thread before it is returned.
 * onResponse routes it to cb via runResponseOnUiThread, and errors reach cb.onError unchanged.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.YellImgApi;

import retrofit.RetrofitError;

/**
 * <p>获取表白图片</p>
 * <br>
 */
public class GetYellImgCallback
        extends BaseCallback
        implements ClientCallback<RequestInterface, YellImgApi> {

  /**
   * The query key is id, the same as in GetYellCallback, even though the field is named yellId.
   */
  private final String YELL_ID = "id";

  private int yellId;

  private SimpleCallback<YellImgApi> cb;

  /**
   * @param yellId Yell id
   * @param cb callback
   */
  public GetYellImgCallback(int yellId, SimpleCallback<YellImgApi> cb) {
    this.yellId = yellId;
    this.cb = cb;
  }


  @Override
  public YellImgApi onRequest(RequestInterface cmd) {
    YellImgApi result = cmd.getYellImage(getQMap(), yellId);
    cb.onThread(result);
    return result;
  }

  @Override
  public PrivateKeyGen sign(PrivateKeyGen keyGen) {
    return keyGen.append(YELL_ID, yellId);
  }

  @Override
  public void onResponse(YellImgApi response) {
    runResponseOnUiThread(cb, response);
  }

  @Override
  public void onError(RetrofitError e) {
    cb.onError(e);
  }

  @Override
  public String getTag() {
    return "get_yell_img_callback";
  }
}
