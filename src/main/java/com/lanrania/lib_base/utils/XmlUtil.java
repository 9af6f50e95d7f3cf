/*
 * Flattens an XML string into a map from element name to element text, using a pull parser. Each
 * start tag other than "xml" has its text read with nextText and stored under the tag name.
 */
package com.lanrania.lib_base.utils;

import android.util.Xml;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class XmlUtil {
    /**
     * 将xml转化为map结构
     */
    public static Map<String,String> parseXml(String xml){
        try {
            Map<String,String> map = new HashMap<>();
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(new StringReader(xml));
            int event = pullParser.getEventType();//获取事件类型
            while (event != XmlPullParser.END_DOCUMENT)  {
                String nodeName = pullParser.getName();
                switch (event){
                    case XmlPullParser.START_TAG:
                        if(!"xml".equals(nodeName))
                            map.put(nodeName,pullParser.nextText());
                        break;
                }
                // After nextText the parser sits on the matching END_TAG, and next moves past it.
                event = pullParser.next();//进入下一个元素并触发相应事件
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any parse failure returns null, not an empty map.
        return null;
    }
}
