package com.example.tomasyb.baselib.web;

public class WebUtils {

    /**
     * Wraps an HTML fragment in a page fitted to the screen width, images included. '%' and '#' are
     * escaped so the page can be passed to WebView.loadData without an encoding. null gives an
     * empty page.
     */
    public static String getNewContent(String html) {
        String page = "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100% !important;height:auto !important;}body{word-wrap:break-word;}</style>"
                + "</head><body>"
                + (html == null ? "" : html)
                + "</body></html>";
        return page.replace("%", "%25").replace("#", "%23");
    }
}
