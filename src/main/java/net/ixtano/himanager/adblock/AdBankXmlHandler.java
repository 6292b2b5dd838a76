package net.ixtano.himanager.adblock;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the ad-platform rules: {@code <ads version="N">} holding
 * {@code <ad name="..." type="...">component class</ad>} elements, one AdBankItem each.
 */
class AdBankXmlHandler extends DefaultHandler {
    private final List entries = new ArrayList();
    private AdBankItem current;
    private StringBuilder text;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String tag = localName.length() > 0 ? localName : qName;
        if ("ad".equals(tag)) {
            current = new AdBankItem();
            current.name = attributes.getValue("name");
            current.type = attributes.getValue("type");
            text = new StringBuilder();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (current != null) {
            text.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String tag = localName.length() > 0 ? localName : qName;
        if ("ad".equals(tag) && current != null) {
            current.content = text.toString().trim();
            entries.add(current);
            current = null;
        }
    }

    List getEntries() {
        return entries;
    }
}
