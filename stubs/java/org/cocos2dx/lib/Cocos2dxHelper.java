// Stands in for cocos2d-x's Cocos2dxHelper; with no native engine here, nothing calls the listener back.
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxHelper {
    public static void init(Context context, Cocos2dxHelperListener listener) {
    }

    public interface Cocos2dxHelperListener {
        void showDialog(String title, String message);

        void showEditTextDialog(String title, String content, int inputMode, int inputFlag, int returnType, int maxLength);

        void runOnGLThread(Runnable runnable);

        void drawBoardSaveDraw(String path, int width, String data);
    }
}
