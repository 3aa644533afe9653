package com.selvara.bean;

import java.io.Serializable;

/**
 * Title holds the server name and Text its URL. Both are public fields that start null.
 */
public class ServerUrlBean implements Serializable{

    /**
     * Title : server name
     * Text : server url
     */

    public String Title;
    public String Text;
}
