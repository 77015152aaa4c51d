package app.http;

import java.io.IOException;

import app.blood.BloodHandler;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class HandlerCallback implements Callback {

    public final ResultHandler handler2;

    public HandlerCallback(BloodHandler handler ) {
        this.handler2 = handler ;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (handler2 != null) {
            String string = response.body().string();
            handler2.onSuccess(string);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (handler2 != null) {
            handler2.onFailure("请求失败", e);
        }
    }
}
