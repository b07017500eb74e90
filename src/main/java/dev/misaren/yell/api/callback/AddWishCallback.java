/*
 * Sends a wish through RequestInterface.addWish. sign() appends the title, site, time and content
 * values under the same names the form fields use, so the sign built in getQMap() covers what is
 * posted. The result goes to cb.onThread on the worker thread and then, through onResponse, to
 * cb.onResponse on the main thread. Errors are passed to cb.onError as they arrive.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.Base;

import retrofit.RetrofitError;

/**
 * <p>许愿</p>
 * <br>
 */
public class AddWishCallback
        extends BaseCallback
        implements ClientCallback<RequestInterface, Base> {

  private final String TITLE = "title";
  /**
   * The location value is signed and posted under the name site.
   */
  private final String LOCATION = "site";
  private final String TIME = "time";
  private final String CONTENT = "content";

  private String title;
  private String location;
  private String time;
  private String content;

  private SimpleCallback<Base> cb;

  public AddWishCallback(String title, String location, String time, String content, SimpleCallback<Base> cb) {
    this.title = title;
    this.location = location;
    this.time = time;
    this.content = content;
    this.cb = cb;
  }

  @Override
  public PrivateKeyGen sign(PrivateKeyGen keyGen) {
    return keyGen.append(TITLE, title).append(LOCATION, location).append(TIME, time).append(CONTENT, content);
  }

  @Override
  public Base onRequest(RequestInterface cmd) {
    Base result = cmd.addWish(getQMap(), title, location, time, content);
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
    return "add_wish_callback";
  }
}
