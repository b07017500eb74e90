/*
 * Fetches the tag list with no request parameters. sign leaves keyGen unchanged, and onRequest
 * calls listTag with the query map alone and passes the result to cb.onThread. onResponse calls
 * cb.onResponse on whatever thread invokes it.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.TagListApi;

import retrofit.RetrofitError;

/**
 * <p>获取标签列表</p>
 * <br>
 */
public class ListTagCallback
        extends BaseCallback
        implements ClientCallback<RequestInterface, TagListApi> {

  private SimpleCallback<TagListApi> cb;

  public ListTagCallback(SimpleCallback<TagListApi> cb) {
    this.cb = cb;
  }

  @Override
  public TagListApi onRequest(RequestInterface cmd) {
    TagListApi result = cmd.listTag(getQMap());
    cb.onThread(result);
    return result;
  }

  /**
   * Returning the same keyGen adds no fields to the signature.
   */
  @Override
  public PrivateKeyGen sign(PrivateKeyGen keyGen) {
    return keyGen;
  }

  @Override
  public void onResponse(TagListApi response) {
    cb.onResponse(response);
  }

  @Override
  public void onError(RetrofitError e) {
    cb.onError(e);
  }

  @Override
  public String getTag() {
    return "list_tag_callback";
  }
}
