package com.dalnevex.library.comutil;

import android.content.Context;
import android.util.Log;

/**
 * Log를 처리하는 클래스
 */
public class SOL_Logger {

    // 디버그용
    private static final String TAG = "SOL_LOG";
    private static final boolean DEBUG = true;

    /**
     * 디버깅용.
     * info 로 로그를 출력할 때 호출한다.
     *
     * @param context
     * @param message
     */
    public static void i(final Context context, final String message) {
        // All public methods call buildLogMsg directly, so the caller sits at a fixed depth in the
        // stack. A helper layer between them would shift that depth and report the wrong file,
        // line and method.
        Log.i(TAG, buildLogMsg(context, message));
    }

    /**
     * 디버깅용.
     * warn 로 로그를 출력할 때 호출한다.
     *
     * @param context
     * @param message
     */
    public static void w(final Context context, final String message) {
        Log.w(TAG, buildLogMsg(context, message));
    }

    /**
     * 디버깅용.
     * verbose 로 로그를 출력할 때 호출한다.
     *
     * @param context
     * @param message
     */
    public static void v(final Context context, final String message) {
        Log.v(TAG, buildLogMsg(context, message));
    }

    /**
     * 디버깅용.
     * debug 로 로그를 출력할 때 호출한다.
     *
     * @param context
     * @param message
     */
    public static void d(final Context context, final String message) {
        Log.d(TAG, buildLogMsg(context, message));
    }

    /**
     * 디버깅용.
     * error 로 로그를 출력할 때 호출한다.
     *
     * @param context
     * @param message
     */
    public static void e(final Context context, final String message) {
        Log.e(TAG, buildLogMsg(context, message));
    }

    /**
     * 디버깅용.
     * error 로 로그를 출력할 때 호출한다.
     *
     * @param context
     * @param message
     */
    public static void e(final Context context, final String message, Exception e) {
        // The exception goes to Log.e as a throwable, so its stack trace is printed after the
        // formatted line.
        Log.e(TAG, buildLogMsg(context, message), e);
    }

    /**
     * 로그를 보기 쉽게 포멧에 맞춰서 만들어 준다.
     *
     * @param message
     * @return
     */
    private static String buildLogMsg(final Context context, final String message) {

        // 호출한 쪽의 스택 정보
        StackTraceElement ste = Thread.currentThread().getStackTrace()[4];

        StringBuilder sb = new StringBuilder();

        // Output looks like "[Main.java : 42  -  onCreate ]  message", with two spaces before the
        // message.
        sb.append("[");
        sb.append(ste.getFileName());
        sb.append(" : ");
        sb.append(ste.getLineNumber());
        sb.append("  -  ");
        sb.append(ste.getMethodName());
        sb.append(" ]  ");
        sb.append(message);

        return sb.toString();
    }
}
