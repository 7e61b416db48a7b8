/*
 * Reads the device's media codec list by running a shell cat of /etc/media_codecs.xml, parses the
 * output with a SAX handler into CodecBean entries, then sorts out the video decoders for AVC,
 * HEVC, VP8 and VP9. Everything runs once, synchronously, in the constructor, so the getters only
 * return what that pass found. A read or parse failure is logged rather than thrown, and entries
 * closed before it are kept.
 */
package com.hpplay.common.utils.codec;

import android.text.TextUtils;

import com.hpplay.common.log.LeLog;
import com.hpplay.common.utils.DeviceUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CodecCheck {
    private static final String TAG = "CodecCheck";
    /**
     * Every parsed entry, decoders and encoders alike; being the handler's own list, it is empty
     * rather than null when nothing could be read.
     */
    private List<CodecBean> mCodecList = null;
    /**
     * All AVC decoders are kept, while each of the three single fields below keeps only the last
     * matching decoder in file order.
     */
    private List<CodecBean> mAvcBeanList = new ArrayList<>();
    private CodecBean mHevcBean;
    private CodecBean mVP8Bean;
    private CodecBean mVP9Bean;

    public CodecCheck() {
        mCodecList = checkCodecFeature();
        analysisFeature(mCodecList);
    }

    private List<CodecBean> checkCodecFeature() {
        Process process = null;
        InputStream inputStream = null;
        XMLHandler xmlHandler = new XMLHandler();
        try {
            process = Runtime.getRuntime().exec("cat /etc/media_codecs.xml");
            inputStream = process.getInputStream();

            //创建一个解析xml的工厂对象
            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            //解析xml
            SAXParser parser = parserFactory.newSAXParser();
            if (inputStream != null) {
                parser.parse(inputStream, xmlHandler);
            } else {
                LeLog.i(TAG, "checkCodecFeature invalid file");
            }
        } catch (Exception e) {
            LeLog.w(TAG, "checkCodecFeature  ex " + e.getClass().getSimpleName());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
            }
            // The process is destroyed whether or not the parse succeeded.
            if (process != null) {
                DeviceUtil.destroyProcess(process);
            }
        }
        return xmlHandler.beanList;
    }

    private void analysisFeature(List<CodecBean> beanList) {
        if (beanList == null || beanList.isEmpty()) {
            return;
        }
        for (CodecBean codecBean : beanList) {
            // A MediaCodec tag with fewer than two attributes leaves name and type null, so its
            // entry is skipped here.
            if (!TextUtils.isEmpty(codecBean.name) && !TextUtils.isEmpty(codecBean.type)) {
                // Decoders are recognized by name alone, case-insensitively: a name containing
                // decoder. or .decoder anywhere qualifies, and the type then picks the slot.
                if (codecBean.name.toLowerCase().contains("decoder.") || codecBean.name.toLowerCase().contains(".decoder")) {
                    if ("video/avc".equals(codecBean.type)) {
                        mAvcBeanList.add(codecBean);
                    } else if ("video/hevc".equals(codecBean.type)) {
                        mHevcBean = codecBean;
                    } else if ("video/x-vnd.on2.vp8".equals(codecBean.type)) {
                        mVP8Bean = codecBean;
                    } else if ("video/x-vnd.on2.vp9".equals(codecBean.type)) {
                        mVP9Bean = codecBean;
                    }
                }
            }
        }
    }

    public List<CodecBean> getCodecList() {
        return mCodecList;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<CodecBean> getAvcBeanList() {
        return mAvcBeanList;
    }

    public CodecBean getHevcBean() {
        return mHevcBean;
    }

    public CodecBean getVP8Bean() {
        return mVP8Bean;
    }

    public CodecBean getVP9Bean() {
        return mVP9Bean;
    }

    /**
     * The bean is created at a MediaCodec start tag, may get its resolution from a nested size
     * Limit, and is appended at the matching end tag.
     */
    static class XMLHandler extends DefaultHandler {
        private CodecBean bean;
        /**
         * True only between a MediaCodec start and end tag, so a Limit outside one cannot touch
         * the last bean.
         */
        private boolean isName = false;
        private List<CodecBean> beanList = new ArrayList<>();

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            if ("MediaCodec".equals(qName)) {
                isName = true;
                bean = new CodecBean();
                int length = attributes.getLength();
                if (length >= 2) {
                    bean.name = attributes.getValue("name");
                    bean.type = attributes.getValue("type");
                }
            }
            if (isName && "Limit".equals(qName)) {
                // Resolution is the max attribute of a Limit named size, as written, e.g.
                // 1920x1080; a second size Limit in the same codec overwrites the first.
                if (attributes != null && "size".equals(attributes.getValue("name"))) {
                    bean.resolution = attributes.getValue("max");
                }
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            super.characters(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            super.endElement(uri, localName, qName);
            if ("MediaCodec".equals(qName)) {
                if (bean != null) {
                    beanList.add(bean);
                }
                isName = false;
            }
        }


    }
}
