/*
 * Lets the user pick, crop and upload an avatar and enter a display name, then saves both to the
 * server. Tapping the avatar opens an image picker (result 1002). onActivityResult turns the
 * chosen URI into a file path where it can and starts a crop (result 1003), which writes a JPEG to
 * avatarPath. The cropped file is shown, checked against a 512 KB limit and sent by
 * AvatarUploadTask on its own thread; that thread stores the returned URL in logoUrl and reports
 * back through messageHandler. The finish and back buttons send the name and logoUrl with
 * submitRegistration, and the reply (1226) is stored locally through UserManager before the
 * activity closes.
 */
package com.bradavia.android.weixin.ui.frg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.request.SaveUserInfoRequest;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.util.CryptoUtil;
import com.bradavia.android.weixin.util.ResponseHelper;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.ui.dialog.CustomDialog;
import com.bradavia.android.weixin.ui.dialog.LoadingDialog;
import com.bradavia.android.weixin.widget.CircleImageView;
import com.tandy.android.fw2.agent.AgentUtils;
import com.tandy.android.fw2.utils.AppUtils;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.tandy.android.fw2.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * @desp 头像和姓名
 */
public class UserRegisteredThirdFragment extends BaseFragment {
  private CircleImageView avatarView;
  private EditText nameInput;

  /**
   * URL returned by the avatar upload. It is assigned on the upload thread only when the server
   * reports success, sent with the save request, and counted as an unsaved change while it is
   * non-empty.
   */
  private String logoUrl;
  /**
   * Path of the cache file the crop activity writes to. cropImage sets it before the crop starts;
   * it is reset to "" when the file is too large or the upload fails.
   */
  private String avatarPath;
  /**
   * Set on any edit to the name field, even one that restores the old text, and never cleared.
   */
  private boolean nameChanged = false;
  /**
   * Stored nickname read in initViews. It is shown as the hint and used when the field is left
   * blank.
   */
  private String defaultName;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    return inflater.inflate(R.layout.frg_user_registered_second, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    initViews(view);
  }

  @Override
  public void onResponse(int requestCode, String url, RespondEntity respondEntity,
      Object tObject, VolleyError volleyError, Object... extraArgs) {

    switch (requestCode) {
      // Reply to the save request sent by submitRegistration; the loading dialog shown there is
      // dismissed first, whatever the result.
      case 1226:
        LoadingDialog.dismiss();
        // saveUserInfo stores the local name and avatar only when the server accepts the save.
        if (saveUserInfo(respondEntity)) {
          getActivity().finish();
        } else {
          // The return value is discarded; the call is made only for whatever ResponseHelper does
          // with an entity that is not OK.
          ResponseHelper.isEntityOk(respondEntity);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK is handled, so a cancelled picker or crop changes nothing here.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 1002:
          if (!ValidateUtils.isNull(data)) {
            Uri originalUri = data.getData();
            String path = getFilePathFromUri(getActivity(), originalUri);

            if (ValidateUtils.isEmpty(path)) {
              cropImage(originalUri);
            } else {
              cropImage(Uri.parse("file://" + path));
            }
          }
          break;
        // Crop result. The crop activity was told to write to avatarPath and return no data, so
        // the image is read back from that file.
        case 1003:
          Bitmap bitmap = null;
          if (ValidateUtils.isNotEmpty(avatarPath)) {
            bitmap = loadBitmapFromUri(Uri.fromFile(new File(avatarPath)));
          }

          if (ValidateUtils.isNotNull(bitmap)) {
            // Always scaled to exactly 100x100 for display, whatever the cropped size.
            avatarView.setImageBitmap(scaleBitmap(bitmap, 100, 100));
          }

          // A null bitmap covers both an empty avatarPath and a file that could not be decoded.
          if (ValidateUtils.isEmpty(bitmap)) {
            Toast.makeText(getActivity(), "头像选取失败", Toast.LENGTH_SHORT).show();
          } else if (ValidateUtils.isNotEmpty(avatarPath)) {
            File smallAvatar = new File(avatarPath);
            // The limit is 1024 * 512 = 524288 bytes. A larger file is cleared from the view and
            // never uploaded, and logoUrl keeps its earlier value.
            if (smallAvatar.length() > 1024 * 512) {
              ToastUtils.show("上传的头像大于512kb");

              avatarPath = "";
              avatarView.setImageBitmap(null);
            } else {
              // 上传图片
              new AvatarUploadTask().start();
            }
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * InitButtons.
   * 
   * @param view
   */
  private void initViews(View view) {
    avatarView = (CircleImageView) view.findViewById(R.id.imv_regsecond_user_avatar);
    nameInput = (EditText) view.findViewById(R.id.edt_regsecond_name);

    // initial back button
    TextView titleView = (TextView) view.findViewById(R.id.txv_back_title);
    titleView.setText(view.getResources().getString(R.string.title_user_registered));

    // With an empty stored nickname there is no hint and no fallback, so the user must type a name
    // before saving.
    defaultName = UserManager.getNickname2();
    if (ValidateUtils.isNotEmpty(defaultName)) {
      nameInput.setHint(defaultName);
    }
    // Only onTextChanged matters: any change marks the name as edited, which the back and finish
    // buttons use to decide whether to save.
    nameInput.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        nameChanged = true;
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    // All four views share clickListener; the avatar image and its label both open the picker.
    view.findViewById(R.id.imb_back).setOnClickListener(clickListener);
    avatarView.setOnClickListener(clickListener);
    view.findViewById(R.id.txv_regsecond_user_avatar).setOnClickListener(clickListener);
    view.findViewById(R.id.btn_regsecond_finish).setOnClickListener(clickListener);
  }

  /**
   * DealRegister.
   * 
   * @param respondEntity
   */
  private boolean saveUserInfo(RespondEntity respondEntity) {
    // Read first; the local writes below happen only on success.
    boolean success = respondEntity.isSuccess();
    // A failed save leaves UserManager untouched, and onResponse then keeps the screen open.
    if (!success) {
      return false;
    }

    // logoUrl is non-empty only after a successful upload, so a failed or skipped upload keeps the
    // stored avatar.
    if (ValidateUtils.isNotEmpty(logoUrl)) {
      UserManager.setAvatarUrl(logoUrl);
    }

    // Same choice as submitRegistration: the trimmed typed name wins, otherwise defaultName; with
    // both empty the nickname is not set.
    String username = nameInput.getText().toString().trim();
    if (ValidateUtils.isNotEmpty(username)) {
      UserManager.setNickname2(username);
    } else if (ValidateUtils.isNotEmpty(defaultName)) {
      UserManager.setNickname2(defaultName);
    }

    // Called after both setters so that the avatar and the nickname are saved together.
    UserManager.saveUserInfo();

    return success;
  }

  /**
   * SubmitUserInfo.
   */
  private void submitRegistration() {
    // nameInput is null only before initViews has run.
    if (ValidateUtils.isNull(nameInput)) {
      // do nothing
    } else {
      String username = nameInput.getText().toString().trim();
      if (ValidateUtils.isEmpty(username)) {
        // E.g. a field holding "  " trims to "", so defaultName is sent instead.
        username = defaultName;
      }

      // An empty field falls back to defaultName; the request is blocked only when both are empty.
      if (ValidateUtils.isEmpty(username)) {
        ToastUtils.show("请输入姓名");
      } else {
        // Dismissed in onResponse when the 1226 reply arrives.
        LoadingDialog.show(getActivity());
        // logoUrl is null here when no avatar was uploaded and is passed as is.
        SaveUserInfoRequest request = new SaveUserInfoRequest(username, logoUrl);
        new HttpRequest().setArgs(request).setCallback(this).execute();
      }
    }
  }

  /********************
   * image
   ********************/

  private void openImagePicker() {
    // Result arrives in onActivityResult as 1002. If no app can handle the intent, the exception
    // is only printed and the user gets no feedback.
    try {
      Intent intent = new Intent();
      intent.setType("image/*");
      intent.setAction(Intent.ACTION_GET_CONTENT);
      startActivityForResult(intent, 1002);
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
    }
  }

  private void cropImage(Uri originalUri) {
    try {
      // The result comes back as 1003. Without a matching activity, the exception is printed and
      // avatarPath keeps the path set below.
      Intent intent = new Intent("com.android.camera.action.CROP");
      intent.setDataAndType(originalUri, "image/*");
      intent.putExtra("crop", "true");
      // 1:1 aspect ratio with a 200x200 output.
      intent.putExtra("aspectX", 1);
      intent.putExtra("aspectY", 1);
      intent.putExtra("outputX", 200);
      intent.putExtra("outputY", 200);
      intent.putExtra("scale", true);
      // A new file name per crop: the cache directory path, then the current time in milliseconds,
      // then ".jpg".
      avatarPath = AppUtils.getCacheDirPath().concat(String.valueOf(System.currentTimeMillis()))
          .concat(".jpg");
      intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(avatarPath)));
      intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
      intent.putExtra("noFaceDetection", true); // no face detection
      // With return-data false the image is delivered only through the EXTRA_OUTPUT file, which is
      // why onActivityResult reads avatarPath.
      intent.putExtra("return-data", false);
      startActivityForResult(intent, 1003);

    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * Stretches to exactly newWidth x newHeight without keeping the aspect ratio, e.g. 200x200 to
   * 100x100 uses the scale 0.5, 0.5. On any exception it returns null, which is then set as the
   * image.
   */
  private Bitmap scaleBitmap(Bitmap bg, int newWidth, int newHeight) {
    Bitmap bitmap = null;

    try {
      int width = bg.getWidth();
      int height = bg.getHeight();
      float scaleWidth = ((float) newWidth) / width;
      float scaleHeight = ((float) newHeight) / height;
      Matrix matrix = new Matrix();
      matrix.postScale(scaleWidth, scaleHeight);
      bitmap = Bitmap.createBitmap(bg, 0, 0, width, height, matrix, true);
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    return bitmap;
  }

  /**
   * Returns null on any failure, such as a missing or unreadable file.
   */
  private Bitmap loadBitmapFromUri(Uri uri) {
    Bitmap bitmap = null;

    try {
      bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    return bitmap;
  }

  /**
   * Returns a filesystem path for the picked URI, or null when none can be found. Document URIs
   * (API 19+) from three providers are resolved by document id, other content URIs through the
   * _data column, and file URIs by their path.
   */
  @SuppressLint("NewApi")
  private String getFilePathFromUri(Context context, Uri contentUri) {
    String path = null;

    final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    if (isKitKat && DocumentsContract.isDocumentUri(context, contentUri)) {

      if (isExternalStorageUri(contentUri)) {
        final String docId = DocumentsContract.getDocumentId(contentUri);
        // E.g. id "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg", giving external
        // storage + "/DCIM/a.jpg". Other volume types give null.
        final String[] split = docId.split(":");
        final String type = split[0];

        if ("primary".equalsIgnoreCase(type)) {
          path = Environment.getExternalStorageDirectory() + "/" + split[1];
        }

      }
      // DownloadsProvider
      else if (isDownloadsUri(contentUri)) {

        final String id = DocumentsContract.getDocumentId(contentUri);
        try {
          // The document id must parse as a long; a non-numeric id throws NumberFormatException,
          // giving null.
          final Uri contentUri2 =
              ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                  Long.valueOf(id));

          path = getDataColumn(context, contentUri2, null, null);
        } catch (NumberFormatException e) {
          path = null;
        }
      }
      // MediaProvider
      else if (isMediaUri(contentUri)) {
        final String docId = DocumentsContract.getDocumentId(contentUri);
        // E.g. id "image:42" selects the images table and the row whose _id is "42".
        final String[] split = docId.split(":");
        final String type = split[0];

        Uri contentUri3 = null;
        if ("image".equals(type)) {
          contentUri3 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if ("video".equals(type)) {
          contentUri3 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if ("audio".equals(type)) {
          contentUri3 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }

        final String selection = "_id=?";
        final String[] selectionArgs = new String[] {
          split[1]
        };

        path = getDataColumn(context, contentUri3, selection, selectionArgs);
      }
    }
    // MediaStore (and general)
    else if ("content".equalsIgnoreCase(contentUri.getScheme())) {

      // A Google Photos URI returns its last path segment as is, without a query.
      if (isGooglePhotosUri(contentUri)) {
        return contentUri.getLastPathSegment();
      }

      path = getDataColumn(context, contentUri, null, null);
    }
    // File
    else if ("file".equalsIgnoreCase(contentUri.getScheme())) {
      path = contentUri.getPath();
    }

    return path;
  }

  /**
   * @param uri The Uri to check.
   * @return Whether the Uri authority is ExternalStorageProvider.
   */
  private boolean isExternalStorageUri(Uri uri) {
    return "com.android.externalstorage.documents".equals(uri.getAuthority());
  }

  /**
   * @param uri The Uri to check.
   * @return Whether the Uri authority is DownloadsProvider.
   */
  private boolean isDownloadsUri(Uri uri) {
    return "com.android.providers.downloads.documents".equals(uri.getAuthority());
  }

  /**
   * @param uri The Uri to check.
   * @return Whether the Uri authority is MediaProvider.
   */
  private boolean isMediaUri(Uri uri) {
    return "com.android.providers.media.documents".equals(uri.getAuthority());
  }

  /**
   * @param uri The Uri to check.
   * @return Whether the Uri authority is Google Photos.
   */
  private boolean isGooglePhotosUri(Uri uri) {
    return "com.google.android.apps.photos.content".equals(uri.getAuthority());
  }

  /**
   * Reads the _data column of the first matching row. It returns null for a null cursor or no
   * rows, and the finally block closes the cursor on every path, including the return inside the
   * try.
   */
  private String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
    Cursor cursor = null;
    final String column = "_data";
    final String[] projection = {
      column
    };

    try {
      cursor =
          context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
      if (cursor == null) {
        return null;
      }

      if (cursor.moveToFirst()) {
        final int index = cursor.getColumnIndexOrThrow(column);
        return cursor.getString(index);
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  /**
   * AvatarUploadTask.
   */
  class AvatarUploadTask extends Thread {

    /**
     * Runs off the UI thread. It reads the whole cropped file into memory, posts the raw bytes
     * with an encrypted, URL-encoded qt and extension in the query, decrypts the JSON reply and
     * posts 1 or 0 to messageHandler.
     */
    @Override
    public void run() {
      try {
        File imgFile = new File(avatarPath);

        String filename = imgFile.getName();
        // Text after the last dot, e.g. "123.jpg" gives "jpg".
        String fileext = filename.substring(filename.lastIndexOf(".") + 1);

        // The first format only joins the host to a template; the second fills the two %s with the
        // encoded values.
        String url = String.format("%s%s", ProjectConstants.Url.API_HOST, "?qt=%s&extname=%s");
        String qt = CryptoUtil.encrypt("1309", CryptoUtil.teaKey);
        String extname = CryptoUtil.encrypt(fileext, CryptoUtil.teaKey);

        url = String.format(url, URLEncoder.encode(qt), URLEncoder.encode(extname));
        HttpPost httpPost = new HttpPost(url);
        httpPost.addHeader("User-Agent1", AgentUtils.getUserAgent());

        FileInputStream inStream = new FileInputStream(imgFile);
        // Sized to the file length, which onActivityResult capped at 512 KB before starting this
        // thread.
        byte[] buffer = new byte[(int) imgFile.length()];
        inStream.read(buffer);
        inStream.close();

        HttpEntity entity = new ByteArrayEntity(buffer);
        httpPost.setEntity(entity);

        HttpParams params = new BasicHttpParams();
        HttpClient httpClient = new DefaultHttpClient(params);
        HttpResponse httpResponse = httpClient.execute(httpPost);
        // For a null or non-200 response, isResponseOk has already posted 0, so nothing more is
        // sent here.
        if (isResponseOk(httpResponse)) {
          String result = null;
          boolean callback = false;

          try {
            result = EntityUtils.toString(httpResponse.getEntity());
            result = CryptoUtil.decrypt(result, CryptoUtil.teaKey);
            Log.i("callBack", result);
            JSONObject json = new JSONObject(result);
            // Written on this thread and read later on the UI thread; it is assigned only when
            // "success" is true.
            String data = json.getString("data");
            Log.e("mLogourl", data);
            callback = json.getBoolean("success");
            if (callback) {
              logoUrl = data;
            }
          } catch (Exception ex) {
            ex.printStackTrace();
          }

          // 1 needs a non-empty decrypted body and success true. Any exception in parsing leaves
          // callback false, giving 0.
          if (ValidateUtils.isNotEmpty(result) && callback) {
            messageHandler.sendEmptyMessage(1);
          } else {
            messageHandler.sendEmptyMessage(0);
          }
        }
      } catch (FileNotFoundException ex) {
        AppLogger.logError(ex.toString());
      } catch (IOException ex) {
        AppLogger.logError(ex.toString());
        // Network and read errors post 0, so the user sees the failure toast and the avatar is
        // cleared.
        messageHandler.sendEmptyMessage(0);
      } catch (IllegalArgumentException ex) {
        AppLogger.logError(ex.toString());
      }
    }

    /**
     * True only for HTTP 200. In every other case it posts 0 itself, so run must not post again.
     */
    private boolean isResponseOk(HttpResponse response) {
      boolean isResponseOk = false;

      try {
        if (ValidateUtils.isNotNull(response)) {
          if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            isResponseOk = true;
          } else {
            messageHandler.sendEmptyMessage(0);

            Log.d("reponse", "发送失败:" + response.getStatusLine().toString());
          }
        } else {
          messageHandler.sendEmptyMessage(0);

          Log.d("reponse", "服务器无响应！");
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }

      return isResponseOk;
    }
  }

  /**
   * A nickname typed or an avatar uploaded that is not saved yet.
   */
  public boolean hasUnsavedChanges() {
    // Same test that the back and finish buttons make inline.
    return nameChanged || ValidateUtils.isNotEmpty(logoUrl);
  }

  // 警告对话框
  public void showExitConfirmDialog() {
    // getActivity() is null once the fragment is detached; the dialog is then skipped.
    FragmentActivity context = getActivity();
    if (ValidateUtils.isNull(context))
      return;

    new CustomDialog.Builder(context) //
        .setTitleRes(R.string.label_save_userinfo_title) //
        .setMessageRes(R.string.label_save_userinfo_message) //
        .setPositiveButtonRes(android.R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int id) {
            // Saving can still stop on an empty name, which leaves the screen open.
            submitRegistration();
          }
        }).setNegativeButtonRes(android.R.string.cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int id) {
            // Cancel closes the screen and discards the edits.
            getActivity().finish();
          }
        }).create().show();
  }

  /****************************
   * Listener
   *****************************/
  private View.OnClickListener clickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.imb_back: // close window
          AppUtils.hideSoftInput(nameInput);
          // Nothing typed and no uploaded avatar: close at once; otherwise ask whether to save.
          if (!nameChanged && !ValidateUtils.isNotEmpty(logoUrl)) {
            getActivity().finish();
          } else {
            showExitConfirmDialog();
          }
          break;
        case R.id.txv_regsecond_user_avatar:
        case R.id.imv_regsecond_user_avatar:
          AppUtils.hideSoftInput(nameInput);
          openImagePicker();
          break;
        case R.id.btn_regsecond_finish: // next step
          AppUtils.hideSoftInput(nameInput);
          // Same test as back: with nothing changed it closes without a server request.
          if (!nameChanged && !ValidateUtils.isNotEmpty(logoUrl)) {
            getActivity().finish();
          } else {
            submitRegistration();
          }
          break;
        default:
          break;
      }
    }
  };

  // handle upload callback
  private Handler messageHandler = new Handler() {

    // The no-argument Handler posts to the looper of the thread that creates the fragment, so the
    // upload thread's messages are handled there. The cropped cache file is deleted on every
    // message, success or failure.
    @Override
    public void handleMessage(Message msg) {
      if (ValidateUtils.isNotEmpty(avatarPath)) {
        new File(avatarPath).delete();
      }

      // 0 is failure and clears the avatar; 1 is success and keeps it.
      switch (msg.what) {
        case 0:
          ToastUtils.show("图片上传失败,请重试");

          avatarPath = "";
          avatarView.setImageBitmap(null);
          break;
        case 1:
          ToastUtils.show("图片上传成功");
          break;
        case 2:
          ToastUtils.showRes(R.string.hint_submit_success);
          break;
        case 3:
          ToastUtils.showRes(R.string.hint_submit_fail);
          break;
      }
    }
  };
}
