package com.yy.transvod.common;

import java.util.HashMap;
import java.util.Map;

/** One command or event between the main process and the render process, sent as JSON: {"cmd": ..., "data": {...}}. */
public class ProcessTransData {
    public String cmd;
    public Map<String, Object> data = new HashMap<>();
}
