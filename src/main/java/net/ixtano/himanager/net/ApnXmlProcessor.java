/*
 * Converts lists of ApnInfo to and from a flat XML form: an apns root holding one apn element per
 * entry, with every field as an attribute. toXml writes the same attribute names that parseApns
 * reads back case-insensitively, so its output can be parsed again. readFromFile opens a file and
 * hands a pull parser to parseApns. parseApns can also drop entries whose numeric code is not in a
 * given operator set. Other failures are logged or wrapped and surface as RuntimeException; a
 * missing file is the one exception to this.
 */
package net.ixtano.himanager.net;

import android.util.Xml;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import net.ixtano.common.util.LogUtil;

public class ApnXmlProcessor {
	private static String logTag = "XMLProcessor";

	/**
	 * Builds the XML in memory and returns it as a string. A null or empty list gives a document
	 * with an empty apns element. Any serializer error is logged and rethrown as an unchecked
	 * RuntimeException, so callers never receive partial text.
	 */
	public static String toXml(List<ApnInfo> apns) {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		try {
			serializer.setOutput(writer);

			// Declares UTF-8 encoding and standalone="yes" in the XML header.
			serializer.startDocument("UTF-8", true);
			
			serializer.startTag("", "apns");
			
			if ((apns != null) && (apns.size() > 0)) {
				for (ApnInfo apn: apns) {
					serializer.startTag("", "apn");
					
					// These attribute names must stay in step with the names parseApns compares;
					// the matched flag is not written.
					serializer.attribute("", "name", ApnInfo.toAttributeValue(apn.name));
					serializer.attribute("", "numeric", ApnInfo.toAttributeValue(apn.numeric));
					serializer.attribute("", "mcc", ApnInfo.toAttributeValue(apn.mcc));
					serializer.attribute("", "mnc", ApnInfo.toAttributeValue(apn.mnc));
					serializer.attribute("", "apn", ApnInfo.toAttributeValue(apn.apn));
					serializer.attribute("", "user", ApnInfo.toAttributeValue(apn.user));
					serializer.attribute("", "server", ApnInfo.toAttributeValue(apn.server));
					serializer.attribute("", "password", ApnInfo.toAttributeValue(apn.password));
					serializer.attribute("", "proxy", ApnInfo.toAttributeValue(apn.proxy));
					serializer.attribute("", "port", ApnInfo.toAttributeValue(apn.port));
					serializer.attribute("", "mmsproxy", ApnInfo.toAttributeValue(apn.mmsProxy));
					serializer.attribute("", "mmsport", ApnInfo.toAttributeValue(apn.mmsPort));
					serializer.attribute("", "mmsprotocol", ApnInfo.toAttributeValue(apn.mmsProtocol));
					serializer.attribute("", "mmsc", ApnInfo.toAttributeValue(apn.mmsc));
					serializer.attribute("", "type", ApnInfo.toAttributeValue(apn.type));
					
					serializer.endTag("", "apn");
				}
			}
			
			serializer.endTag("", "apns");
			
			serializer.endDocument();
			
            return writer.toString();
        } catch (Exception e) {
        	LogUtil.error(logTag, "generating xml failed", e);

            throw new RuntimeException(e);
        } 			
	}

	/**
	 * The file is opened before the try block, so a missing file throws the checked
	 * FileNotFoundException. Errors from parser setup and parsing are wrapped in RuntimeException
	 * instead. The null encoding lets the parser detect the encoding from the stream.
	 */
	public static List<ApnInfo> readFromFile(String fileName, Set<String> validOps) throws FileNotFoundException{
		FileInputStream in = new FileInputStream(fileName);
		XmlPullParser parser = Xml.newPullParser();
		
		try{
			parser.setInput(in, null);
			
			return parseApns(parser, validOps);
			
		}catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Parses the apn elements; apns whose numeric is not in validOps are skipped.
	 * @param parser
	 * @return  apn列表
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public static List<ApnInfo> parseApns(XmlPullParser parser, Set<String> validOps) throws IOException, XmlPullParserException{

		// Stays null until START_DOCUMENT is seen or a kept entry ends. The method can therefore
		// return null when the parser was not at the document start and no entry was kept.
		List<ApnInfo> apns = null;
		ApnInfo apn = null;
		
        int eventType = parser.getEventType();
        boolean done = false;
        // Stops at the end of the document or at the closing apns tag, whichever comes first;
        // nothing after </apns> is read.
        while (eventType != XmlPullParser.END_DOCUMENT && !done) {
            String name = null;
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    apns = new ArrayList<ApnInfo>();
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    if (name.equalsIgnoreCase("apn")) {
                    	// A fresh entry is created for each apn start tag and filled from its
                    	// attributes. It is kept only when the matching end tag arrives with
                    	// matched set to 1.
                    	apn = new ApnEntry();
                    	int apnAttrCnt = parser.getAttributeCount();
                    	if(apnAttrCnt >= 1){
                    		for(int i = 0 ; i < apnAttrCnt ; i++){
                    			String attrName = parser.getAttributeName(i);
                    			
                    			if(attrName.equalsIgnoreCase("name")){
                    				apn.name = parser.getAttributeValue(i);
                    			}else if(attrName.equalsIgnoreCase("numeric")){
                    				String op = parser.getAttributeValue(i);
                    				apn.numeric = op;
                                    // filter by specified operators
                                    if ((validOps != null) && (!validOps.contains(op))) {
                                            // When an operator set is given and this code is not
                                            // in it, the entry is marked unmatched. The break then
                                            // leaves the attribute loop, so attributes after
                                            // numeric are not read. For example, numeric 12345
                                            // checked against the set {67890} is dropped.
                                            apn.matched = 0;
                                            
                                            break;
                                    }
                                    // A null operator set keeps every entry that has a numeric
                                    // attribute. An entry with no numeric attribute keeps whatever
                                    // matched value ApnEntry starts with.
                                    apn.matched = 1;
                    			}else if(attrName.equalsIgnoreCase("mcc")){
                    				apn.mcc = parser.getAttributeValue(i);                    				
                    			}else if(attrName.equalsIgnoreCase("mnc")){
                    				apn.mnc = parser.getAttributeValue(i);                    				
                    			}else if(attrName.equalsIgnoreCase("apn")){
                    				apn.apn = parser.getAttributeValue(i);                    				
                    			}else if(attrName.equalsIgnoreCase("user")){
                    				apn.user = parser.getAttributeValue(i);                    				
                    			}else if(attrName.equalsIgnoreCase("server")){
                    				apn.server = parser.getAttributeValue(i);                    				
                    			}else if(attrName.equalsIgnoreCase("password")){
                    				apn.password = parser.getAttributeValue(i);                    				
                    			}else if(attrName.equalsIgnoreCase("proxy")){
                    				apn.proxy = parser.getAttributeValue(i);
                    			}else if(attrName.equalsIgnoreCase("port")){
                    				apn.port = parser.getAttributeValue(i);
                    			}else if(attrName.equalsIgnoreCase("mmsproxy")){
                    				apn.mmsProxy = parser.getAttributeValue(i);
                    			}else if(attrName.equalsIgnoreCase("mmsport")){
                    				apn.mmsPort = parser.getAttributeValue(i);
                    			}else if(attrName.equalsIgnoreCase("mmsprotocol")){
                    				apn.mmsProtocol = parser.getAttributeValue(i);
                    			}else if(attrName.equalsIgnoreCase("mmsc")){
                    				apn.mmsc= parser.getAttributeValue(i);
                    			}else if(attrName.equalsIgnoreCase("type")){
                    				apn.type = parser.getAttributeValue(i);
                    			}
                    		}
                    	}
                    }
                    break;
                    
                case XmlPullParser.END_TAG:
                	name = parser.getName();
                	
                	if (name.equalsIgnoreCase("apn")) {
                		// Entries are added only here, at </apn>, so a start tag without its end
                		// tag adds nothing.
                		if ((apn != null) && (apn.matched == 1)) {
                			if (apns == null)
                				apns = new ArrayList<ApnInfo>();
                			
                			apns.add(apn);
                		}
                	} else if (name.equalsIgnoreCase("apns")) {
                		done = true;
                	}
                    break;
            } // end of switch
            eventType = parser.next();
        } // end of while
        
        return apns;
	}
	
}
