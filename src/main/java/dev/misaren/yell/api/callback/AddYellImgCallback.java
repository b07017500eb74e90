/*
 * Uploads one image for the yell with the given id through FileUploadInterface, which
 * getRequestInterface() selects in place of the default interface. buildRequestBody() must run
 * before execute(), because onRequest sends whatever body holds at that moment. Only the id is
 * signed; the file travels as the multipart part named img.
 */
package dev.misaren.yell.api.callback;

import android.net.Uri;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.App;
import dev.misaren.yell.api.FileUploadInterface;
import dev.misaren.yell.api.model.Base;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;

import retrofit.RetrofitError;
import retrofit.mime.TypedFile;

/**
 * <p>上传约的照片</p>
 * <br>
 */
public class AddYellImgCallback
        extends BaseCallback
        implements ClientCallback<FileUploadInterface, Base> {

  private final String ID = "id";

  private int id;
  private File img;
  private Uri imgFullContentUri;
  private TypedFile body;

  private SimpleCallback<Base> cb;

  public AddYellImgCallback(int id, File img, Uri imgFullContentUri, SimpleCallback<Base> cb) {
    this.id = id;
    this.img = img;
    this.imgFullContentUri = imgFullContentUri;
    this.cb = cb;
  }

  /**
   * Wraps the picked file, typed as its content uri says, for the multipart upload.
   */
  public AddYellImgCallback buildRequestBody() throws FileNotFoundException {
    // Throws before anything is wrapped, so body keeps its previous value when the path is not a
    // regular file.
    if (!img.isFile()) throw new FileNotFoundException(img.getPath());
    // The content resolver's type is tried first, then a guess from the file name, then
    // image/jpeg. For example, photo.png with no uri is typed image/png.
    String type = imgFullContentUri == null ? null : App.getInstance().getContentResolver().getType(imgFullContentUri);
    if (type == null) type = URLConnection.guessContentTypeFromName(img.getName());
    body = new TypedFile(type == null ? "image/jpeg" : type, img);
    return this;
  }

  @Override
  protected Class getRequestInterface() {
    return FileUploadInterface.class;
  }

  @Override
  public PrivateKeyGen sign(PrivateKeyGen keyGen) {
    return keyGen.append(ID, id);
  }

  @Override
  public Base onRequest(FileUploadInterface cmd) {
    Base result = cmd.addYellImg(getQMap(), id, body);
    // onThread runs on the worker thread before onRequest returns, ahead of the main-thread
    // onResponse.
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
    return "add_yell_img_callback";
  }
}
