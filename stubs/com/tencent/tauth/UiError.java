// Stand-in for the QQ SDK's error report (not served); callers light/helper/QqShareListener and
// QqShareErrorListener read its message.
package com.tencent.tauth;

public class UiError {
    public String errorMessage;
}
