package com.norvabex.sspsdk.internal;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A feedback to send: form fields and attached files (the SDK's event log).
 */
public final class FeedbackRequest {
    public final ArrayList<FilePart> fileParts = new ArrayList<>();
    public final HashMap<String, String> formFields = new HashMap<>();
}
