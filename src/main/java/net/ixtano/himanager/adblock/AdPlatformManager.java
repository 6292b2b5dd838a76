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

    private int parseVersionLine(String s) {
        String[] as = s.split("=");
        String s1 = as[1].substring(1, as[1].length() - 2);
        return Integer.parseInt(s1);
    }

    private int readLocalVersion() {
        int i = 0;
        File file = new File((new StringBuilder(String.valueOf(HostsManager.filesDirPath(context)))).append(File.separator).append("HiAdPlatform.hidr").toString());
        if(file.exists()) {
            BufferedReader bufferedreader = null;
            try {
                String s;
                bufferedreader =  new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                do {
                    s = bufferedreader.readLine();
                    if(s == null)
                        break;
                    if(s.contains("<ads")) {
                        bufferedreader.close();
                        i = parseVersionLine(s);
                        break;
                    }
                } while(true);
                return i;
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
            return i;
        }
        return i;
    }

    private int readAssetVersion() {
        int i = 0;
        InputStream inputstream = null;
        Scanner scanner = null;
        try{
            InputStream inputstream1 = context.getAssets().open("HiAdPlatform.hidr");
            inputstream = inputstream1;
            Scanner scanner1 = new Scanner(inputstream1);
            scanner = scanner1;
            String s;

            do{

                if(!scanner1.hasNextLine())
                    break;

                s = scanner1.nextLine();
                if(s.contains("<ads")) {
                    scanner1.close();
                    inputstream1.close();
                    i = parseVersionLine(s);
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
        return i;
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
        int i = fetchRemoteVersion();
        byte byte0 = -1;
        if(i > 0) {
            if(getLocalVersion() < i) {
                byte0 = 1;
            } else {
                byte0 = 0;
            }
        }
        return ((int) (byte0));
    }

    public void notifyAdFound(String s) {
        ((HiManagerApplication)context.getApplicationContext()).getBackgroundHandler().getSecondaryHandler().post(new AdAppLabelTask(this, s));

    }

    public boolean downloadPlatformFile(Context context1) {
        (new FileDownloader(context1, REMOTE_PLATFORM_PATH, 100, context.getString(R.string.ad_rules_update_finish), context.getString(R.string.ad_rules_update_start), null, messenger, 0L, 0L)).startDownload();
        return true;
    }

    public int getLocalVersion() {
        int i = readAssetVersion();
        int j = readLocalVersion();
        return j <= i ? i : j;
    }

    public List getAdComponents(String s) {
        List list = new ArrayList();
        if(!AppUtils.isHiManagerPackage(s)) {
            if(sCachedEntries == null || sCachedEntries.isEmpty())
                reloadRules();
            XmlResourceParser xmlresourceparser = null;
            try {
                xmlresourceparser = context.createPackageContext(s, 0).getAssets().openXmlResourceParser("AndroidManifest.xml");
                if(xmlresourceparser != null)
                    for(; xmlresourceparser.getEventType() != 1; xmlresourceparser.next())
                        if(xmlresourceparser.getEventType() == 2) {
                            String s1 = xmlresourceparser.getName();
                            if(s1.equals("receiver") || s1.equals("activity") || s1.equals("service")) {
                                String s2 = xmlresourceparser.getAttributeValue("http://schemas.android.com/apk/res/android", "name");
                                for(int i = 0; i < sCachedEntries.size(); i++) {
                                    String s3 = ((AdBankItem)sCachedEntries.get(i)).content;
                                    if(s2.equals(s3)) {
                                        AdBankItem adbankitem = new AdBankItem();
                                        adbankitem.content = s3;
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
                if(xmlresourceparser != null)
                    xmlresourceparser.close();
            }
        }
        return list;
    }

    public int fetchRemoteVersion() {
        InputStream inputstream;
        int i ;
        i = -1;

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
                String s;
                while((s = bufferedreader.readLine()) != null) {
                    if(s.startsWith("<ads")) {
                        String as[] = s.split("=");
                        String s2 = as[1].substring(1, as[1].length() - 2);
                        LogUtil.debug("AdPlatVersionFromNet", (new StringBuilder("AdPlat netVersion:")).append(s2).toString());
                        String s1 = s2;

                        i = Integer.parseInt(s1);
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
        return i;
    }



}
