/*
 * Exception carrying an error code plus request details that callers fill in after construction.
 */
package com.galmeto.upyun;

/**
 * UpYun SDK 运行时的错误异常
 */
public final class UpYunException extends Exception {
    public int code;
    public String message;
    public String url;
    public long time;
    public boolean signed;
    public String signString;

    public UpYunException(int code, String message) {
        super();
        this.code = code;
        // The text is stored only in the public field; Throwable's own message stays null.
        this.message = message;
    }

    @Override
    public String toString() {
        // Null fields are left out: code 401 with message x gives UpYunException [code=401,
        // message=x, time=0, isSigned=false].
        StringBuilder sb = new StringBuilder("UpYunException [");
        sb.append("code=").append(code).append(", ");
        sb.append(message != null ? "message=" + message + ", " : "");
        sb.append(url != null ? "url=" + url + ", " : "");
        sb.append("time=").append(time).append(", ");
        sb.append(signString != null ? "signString=" + signString + ", " : "");
        sb.append("isSigned=").append(signed).append("]");
        return sb.toString();
    }
}
