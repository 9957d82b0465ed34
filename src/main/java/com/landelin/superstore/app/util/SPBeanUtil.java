/*
 * putList Java-serializes the app groups, Base64-encodes the bytes and stores them under a key in
 * one private preferences file. getList reverses those steps with the same file name and key, so
 * both must agree on the key string.
 */
package com.landelin.superstore.app.util;

import android.content.Context;
import android.util.Base64;

import com.landelin.superstore.data.model.bean.NetAppInfoBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 把应用数据序列化后存入 SharedPreferences
 */
public class SPBeanUtil {
    private static final String FILE_NAME = "superstore";

    public static void putList(Context context, String key, List<NetAppInfoBean.DataBean> list) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // Copying into an ArrayList hands the stream a serializable list type, which getList
            // later casts back.
            out.writeObject(new ArrayList<>(list));
            out.close();
            // apply writes asynchronously. An exception before this point only prints a trace and
            // leaves any earlier value under the key untouched.
            context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                    .putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 没有缓存或读取失败时返回空列表
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<NetAppInfoBean.DataBean> getList(Context context, String key) {
        String value = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, null);
        if (value != null) {
            // try-with-resources closes the stream on both paths. The cast is unchecked, so
            // element types are not verified at this point.
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)))) {
                return (ArrayList<NetAppInfoBean.DataBean>) in.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }
}
