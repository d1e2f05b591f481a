/*
 * Sends local image files to the server in one multipart request and reports a single comma-joined
 * string of URLs through a callback posted to the main thread. uploadFile marks each local path
 * with a null slot and builds one part per file. It then either answers at once or enqueues the
 * call. The response handler fills the slots in order, and join and answer produce and deliver the
 * result. The service and handler are shared static fields.
 */
package com.dravevel.android.meshingpatrol.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.example.tomasyb.baselib.net.Api;
import com.example.tomasyb.baselib.net.entity.BaseResponse;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Uploads local photos (one multipart part "file" each) and answers once, on the main thread, with
 * the URLs joined by ","; remote URLs in the list are kept as they are. "-1" means the upload
 * failed.
 */
public class FileUpload {

    /**
     * A Retrofit service whose single method posts all the parts in one multipart request.
     */
    interface UploadService {
        @Multipart
        @POST("rest/upload/file")
        Call<ResponseBody> uploadFile(@Part List<MultipartBody.Part> files);
    }

    private static UploadService uploadService = Api.getApiService(UploadService.class, "http://api.patrol.example/api/", HttpApiService.REQUESTMAP);
    /**
     * Bound to the main looper, so every answer, even the immediate one, reaches the callback on
     * the UI thread after uploadFile has returned.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public interface UploadFileBack {
        void result(String result);

        void resultList(List<String> list);
    }

    public static void uploadFile(Activity activity, List<String> paths, final UploadFileBack back) {
        // Remote URLs keep their place; each local file leaves a gap that the server's URLs fill in
        // the order the files were sent.
        final List<String> urls = new ArrayList<>();
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String path : paths) {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                urls.add(path);
            } else {
                urls.add(null);
                File file = new File(path);
                // Every local part is sent as image/jpeg under the form field "file", whatever the
                // real file type.
                parts.add(MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file)));
            }
        }
        // With no local file, no request is made and the remote paths are answered as they stand.
        if (parts.isEmpty()) {
            answer(back, join(urls));
            return;
        }
        uploadService.uploadFile(parts).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = "-1";
                try {
                    // A failed read, a null body or unparseable JSON throws inside the try block
                    // and leaves result at "-1".
                    BaseResponse body = new Gson().fromJson(response.body().string(), BaseResponse.class);
                    if (body.getCode() == 0 && body.getData() != null) {
                        String[] uploaded = body.getData().toString().split(",");
                        int next = 0;
                        // Example: paths [R, a.jpg, b.jpg] give slots [R, null, null]; if the data
                        // is "u1,u2", the slots become [R, u1, u2] and the answer is "R,u1,u2".
                        // Any extra server URLs are ignored.
                        for (int i = 0; i < urls.size() && next < uploaded.length; i++) {
                            if (urls.get(i) == null) {
                                urls.set(i, uploaded[next++]);
                            }
                        }
                        // If the server returns fewer URLs than files sent, a slot stays null and
                        // the whole upload is answered as "-1".
                        if (!urls.contains(null)) {
                            result = join(urls);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                answer(back, result);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure no partial URLs are reported, only "-1".
                answer(back, "-1");
            }
        });
    }

    private static String join(List<String> urls) {
        StringBuilder builder = new StringBuilder();
        for (String url : urls) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(url);
        }
        return builder.toString();
    }

    private static void answer(final UploadFileBack back, final String result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                back.result(result);
            }
        });
    }
}
