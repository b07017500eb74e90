/*
 * A response model for a test call. Its data is a set of string fields named after request
 * properties.
 */
package dev.misaren.yell.api.model;

public class TestApi extends Base {

    public DataEntity data;

    /**
     * This is an inner class, not a static one, so an instance needs an enclosing TestApi. Every
     * field is a String, even ContentLength and LocalPort, so numeric values stay as text.
     */
    public class DataEntity {
        public String Method;
        public String QueryString;
        public String LocalName;
        public String LocalPort;
        public String AuthType;
        public String RequestedSessionId;
        public String CharacterEncoding;
        public String ContentLength;
        public String ContentType;
        public String Protocol;
        public String Scheme;
        public String ServerName;
        public String LocalAddr;
        public String RemoteAddr;
        public String RemoteHost;
        public String RemoteUser;
        public String ContextPath;
        public String p;
        public String PathInfo;
        public String RequestURI;
        public String PathTranslated;
        public String ServletPath;
    }
}
