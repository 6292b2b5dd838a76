package net.ixtano.himanager.adblock;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Messenger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import javax.xml.parsers.SAXParserFactory;

import net.ixtano.common.file.FileDownloader;
import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.HiManagerApplication;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xmlpull.v1.XmlPullParser;

public class AdPlatformManager {
    Context context;
    Handler handler;
    final Messenger messenger = new Messenger(new AdPlatformFileHandler(this));
    private static final String REMOTE_PLATFORM_PATH = "http://cloud.adrules.example/app_v20/removead/HiAdPlatform.hidr";
    static List sCachedEntries;

    public AdPlatformManager(Context context) {
        handler = new AdBlockNotifyHandler(this);
        this.context = context;
    }

    private List parseEntries(InputStream inputstream)  {
        Object obj = null;
        try {
            SAXParserFactory saxparserfactory = SAXParserFactory.newInstance();
            XMLReader xmlreader;
            AdBankXmlHandler adbankxmlhandler;
            xmlreader = saxparserfactory.newSAXParser().getXMLReader();
            // the rules file may come from the network, so keep external entities out where the parser allows it
            try {
                xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
                // not every parser knows these features
            }
            adbankxmlhandler = new AdBankXmlHandler();
            xmlreader.setContentHandler(adbankxmlhandler);

            xmlreader.parse(new InputSource(inputstream));
            obj =  adbankxmlhandler.getEntries();
        } catch (Exception e) {
            e.printStackTrace();
            obj = null;
        }
        return ((List) (obj));

    }

    private int parseVersionLine(String line) {
        String[] parts = line.split("=");
        String version = parts[1].substring(1, parts[1].length() - 2);
        return Integer.parseInt(version);
    }

    private int readLocalVersion() {
        int version = 0;
        File file = new File((new StringBuilder(String.valueOf(HostsManager.filesDirPath(context)))).append(File.separator).append("HiAdPlatform.hidr").toString());
        if(file.exists()) {
            BufferedReader bufferedreader = null;
            try {
                String line;
                bufferedreader =  new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                do {
                    line = bufferedreader.readLine();
                    if(line == null)
                        break;
                    if(line.contains("<ads")) {
                        bufferedreader.close();
                        version = parseVersionLine(line);
                        break;
                    }
                } while(true);
                return version;
            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                if(bufferedreader != null) {
                    try {
                        bufferedreader.close();
                    } catch(IOException ioexception2) {
                        ioexception2.printStackTrace();
                    }
                }
            }
            return version;
        }
        return version;
    }

    private int readAssetVersion() {
        int version = 0;
        InputStream inputstream = null;
        Scanner scanner = null;
        try{
            InputStream inputstream1 = context.getAssets().open("HiAdPlatform.hidr");
            inputstream = inputstream1;
            Scanner scanner1 = new Scanner(inputstream1);
            scanner = scanner1;
            String line;

            do{

                if(!scanner1.hasNextLine())
                    break;

                line = scanner1.nextLine();
                if(line.contains("<ads")) {
                    scanner1.close();
                    inputstream1.close();
                    version = parseVersionLine(line);
                    break;
                }

            }while(true);

        }catch(IOException e){
            e.printStackTrace();
        }finally{
            if(scanner != null) {
                scanner.close();
            }
            if(inputstream != null) {
                try{
                    inputstream.close();
                }catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return version;
    }

    private void reloadRules() {
        File file = new File((new StringBuilder(String.valueOf(HostsManager.filesDirPath(context)))).append(File.separator).append("HiAdPlatform.hidr").toString());
        if(!file.exists())
            loadAssetRules();
        else
        if(readLocalVersion() > readAssetVersion())
            loadLocalRules();
        else
            loadAssetRules();
    }

    private void loadAssetRules() {
        java.util.Iterator iterator;
        if(sCachedEntries == null || sCachedEntries.isEmpty()) {
            sCachedEntries = new ArrayList();
            try {
                for(iterator = parseEntries(context.getAssets().open("HiAdPlatform.hidr")).iterator(); iterator.hasNext(); sCachedEntries.add((AdBankItem)iterator.next()));
            } catch(Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    final void loadLocalRules() {
        Iterator iterator;
        if(sCachedEntries == null || sCachedEntries.isEmpty()) {
            sCachedEntries = new ArrayList();
            try {
                File file = new File((new StringBuilder(String.valueOf(HostsManager.filesDirPath(context)))).append(File.separator).append("HiAdPlatform.hidr").toString());
                FileInputStream filesinputstream = new FileInputStream(file);
                iterator = parseEntries(filesinputstream).iterator();
                while(iterator.hasNext()) {
                    Object obj = iterator.next();
                    sCachedEntries.add(obj);
                }
            }catch(Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public int getUpdateStatus() {
        int remoteVersion = fetchRemoteVersion();
        byte status = -1;
        if(remoteVersion > 0) {
            if(getLocalVersion() < remoteVersion) {
                status = 1;
            } else {
                status = 0;
            }
        }
        return ((int) (status));
    }

    public void notifyAdFound(String packageName) {
        ((HiManagerApplication)context.getApplicationContext()).getBackgroundHandler().getSecondaryHandler().post(new AdAppLabelTask(this, packageName));

    }

    public boolean downloadPlatformFile(Context callerContext) {
        (new FileDownloader(callerContext, REMOTE_PLATFORM_PATH, 100, context.getString(R.string.ad_rules_update_finish), context.getString(R.string.ad_rules_update_start), null, messenger, 0L, 0L)).startDownload();
        return true;
    }

    public int getLocalVersion() {
        int assetVersion = readAssetVersion();
        int localVersion = readLocalVersion();
        return localVersion <= assetVersion ? assetVersion : localVersion;
    }

    public List getAdComponents(String packageName) {
        List list = new ArrayList();
        if(!AppUtils.isHiManagerPackage(packageName)) {
            if(sCachedEntries == null || sCachedEntries.isEmpty())
                reloadRules();
            XmlResourceParser parser = null;
            try {
                parser = context.createPackageContext(packageName, 0).getAssets().openXmlResourceParser("AndroidManifest.xml");
                if(parser != null)
                    for(; parser.getEventType() != XmlPullParser.END_DOCUMENT; parser.next())
                        if(parser.getEventType() == XmlPullParser.START_TAG) {
                            String tagName = parser.getName();
                            if(tagName.equals("receiver") || tagName.equals("activity") || tagName.equals("service")) {
                                String componentName = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "name");
                                for(int i = 0; i < sCachedEntries.size(); i++) {
                                    String ruleComponent = ((AdBankItem)sCachedEntries.get(i)).content;
                                    if(componentName.equals(ruleComponent)) {
                                        AdBankItem adbankitem = new AdBankItem();
                                        adbankitem.content = ruleComponent;
                                        adbankitem.name = ((AdBankItem)sCachedEntries.get(i)).name;
                                        adbankitem.type = ((AdBankItem)sCachedEntries.get(i)).type;
                                        list.add(adbankitem);
                                    }
                                }
                            }
                        }

            } catch(Exception exception) {
                exception.printStackTrace();
            } finally {
                if(parser != null)
                    parser.close();
            }
        }
        return list;
    }

    public int fetchRemoteVersion() {
        InputStream inputstream;
        int version ;
        version = -1;

        try {
            URL url = new URL(REMOTE_PLATFORM_PATH);
            HttpURLConnection httpurlconnection = (HttpURLConnection)url.openConnection();
            inputstream = httpurlconnection.getInputStream();

        } catch(MalformedURLException malformedurlexception) {
            malformedurlexception.printStackTrace();
            return -1;

        } catch(IOException ioexception) {
            ioexception.printStackTrace();
            return -1;

        } catch(Exception exception) {
            exception.printStackTrace();
            return -1;
        }



        if(inputstream == null) {
            LogUtil.debug("LogicAdPlatform", "getInputStreamFromURL is null");
            return -1;

        }else {
            BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(inputstream));
            try {
                String line;
                while((line = bufferedreader.readLine()) != null) {
                    if(line.startsWith("<ads")) {
                        String parts[] = line.split("=");
                        String versionText = parts[1].substring(1, parts[1].length() - 2);
                        LogUtil.debug("AdPlatVersionFromNet", (new StringBuilder("AdPlat netVersion:")).append(versionText).toString());
                        version = Integer.parseInt(versionText);
                        break;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                try {

                    inputstream.close();
                    bufferedreader.close();

                } catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        return version;
    }



}
