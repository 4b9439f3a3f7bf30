/* Stand-in for the native ad templates, which go with the Google Mobile Ads SDK, not served here. */
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
