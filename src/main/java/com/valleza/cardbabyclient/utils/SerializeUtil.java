/*
 * Stores and reads Java-serialized objects as private files in the app's internal storage, reached
 * through CbbApp.instance, which must be set before any call. loadObject and deleteFile check
 * existence first; saving overwrites the named file.
 */
package com.valleza.cardbabyclient.utils;

import android.content.Context;

import com.valleza.cardbabyclient.baseapp.CbbApp;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializeUtil {

    /**
     * 将可被序列化对象保存至内部存储.
     *
     * @param o        可被序列化对象
     * @param fileName 保存名
     * @return 是否成功
     */
    public static boolean saveObject(Serializable o, String fileName) {
        boolean result = false;
        FileOutputStream out = null;
        ObjectOutputStream objOut = null;
        try {
            // MODE_PRIVATE replaces any existing file of that name rather than appending.
            out = CbbApp.instance.openFileOutput(fileName, Context.MODE_PRIVATE);
            objOut = new ObjectOutputStream(out);
            objOut.writeObject(o);
            objOut.flush();
            // true is returned only after writing and flushing both succeed.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Both closes are guarded since either stream may still be null when opening
                // failed; close errors are ignored.
                objOut.close();
            } catch (Exception ignored) {
            }
            try {
                out.close();
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * 读取文件并获取为可被序列化对象
     *
     * @param fileName 读取名
     * @return 可被序列化对象
     */
    public static Serializable loadObject(String fileName) {
        Serializable object = null;
        if (!fileExists(fileName)) return object;
        FileInputStream in = null;
        ObjectInputStream objIn = null;
        try {
            in = CbbApp.instance.openFileInput(fileName);
            objIn = new ObjectInputStream(in);
            // Returns null on any read failure; the caller must cast to the expected type.
            object = (Serializable) objIn.readObject();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
            // 反序列化失败 - 删除缓存文件
            if(e instanceof InvalidClassException){
                CbbApp.instance.getFileStreamPath(fileName).delete();
            }
        } finally {
            try {
                objIn.close();
            } catch (Exception ignored) {
            }
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
        return object;
    }

    /**
     * 删除文件.
     *
     * @param fileName 文件名
     * @return 是否成功
     */
    public static boolean deleteFile(String fileName) {
        // A missing file counts as deleted, so this returns true.
        if (!fileExists(fileName)) return true;
        return CbbApp.instance.getFileStreamPath(fileName).delete();
    }

    /**
     * 判断文件是否存在.
     *
     * @param fileName 文件名
     * @return 是否存在
     */
    private static boolean fileExists(String fileName) {
        return CbbApp.instance.getFileStreamPath(fileName).exists();
    }

}
