/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * opens a new mail to the support address in the desktop's mail program.
 */
package com.rt.hightec.framework.common.core.mail;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.eclipse.swt.program.Program;

public class Mail {

    private static final String SUPPORT_ADDRESS = "support@localhost";

    /** Opens a mailto: link with subject and body; fails when no mail program opens. */
    public static void sendMailHome(String subject, String body) throws Exception {
        String link = "mailto:" + SUPPORT_ADDRESS + "?subject=" + encode(subject) + "&body=" + encode(body);
        if (!Program.launch(link)) {
            throw new Exception("No mail program could be opened");
        }
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
