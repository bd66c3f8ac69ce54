/*
 * Turns an ad request plus its metadata into a RenderTemplate and records the result on the
 * metadata. It asks RenderDataEngine for the merged render bean, lets AudioMicrophone's instance
 * pick a template from it, then stores the template and its components on the metadata and reports
 * how long this took. A template already parsed for the metadata is reused instead of being parsed
 * again.
 */
package com.elravo.sdk.render;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.ad.AdMetadata;
import com.elravo.sdk.business.engine.AdRequest;
import com.elravo.sdk.render.data.NoahRenderBean;
import com.elravo.sdk.render.data.NoahRenderGlobalBean;
import com.elravo.sdk.render.template.RenderTemplate;
import com.elravo.sdk.stats.wa.StatsReporter;

import java.util.HashMap;
import java.util.List;

public class RenderTemplateParser {
    public RenderTemplateParser() {
    }

    public static RenderTemplateParser getInstance() {
        return RenderTemplateParserHolder.instance;
    }

    /**
     * Returns null without marking anything when either argument is null. Otherwise the parse
     * state is set to 1 even when parsing threw or found no template, so a failed parse also
     * counts as parse-attempted.
     */
    public RenderTemplate parseTemplate(AdRequest adRequest, AdMetadata cms) {
        if (adRequest == null || cms == null) {
            return null;
        } else {
            RenderTemplate renderTemplate = null;
            if (cms.hasParsedTemplate()) {
                RunLog.i("Noah-Temp", "already has parse template，no need to parse again");
                renderTemplate = cms.getParsedTemplate();
            } else {
                try {
                    long start = System.currentTimeMillis();
                    renderTemplate = this.parseTemplateInner(adRequest, cms);
                    bindTemplateComponents(adRequest, cms, renderTemplate);
                    // Reporting runs even when no template matched, since binding does nothing for
                    // a null template.
                    reportParseCost(adRequest, cms, start);
                    RunLog.i("Noah-Temp", "parseInner template finished " + (System.currentTimeMillis() - start));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            cms.setTemplateParseState(1);
            return renderTemplate;
        }
    }

    /**
     * Stores the template, its id and its component id list under numeric keys on the metadata,
     * then adds each component and its id one by one.
     */
    public static void bindTemplateComponents(AdRequest adRequest, AdMetadata cms, RenderTemplate renderTemplate) {
        if (renderTemplate != null) {
            cms.put(1182, renderTemplate);
            cms.put(1175, renderTemplate.getTemplateId());
            cms.put(1174, renderTemplate.getComponentIdList());
            if (renderTemplate.getComponents() != null) {
                for (NoahRenderBean.ComponentsDTO componentsDTO : (List<NoahRenderBean.ComponentsDTO>) renderTemplate.getComponents()) {
                    cms.addComponentId(componentsDTO.componentId);
                    cms.addComponent(componentsDTO);
                }
            }

            RunLog.i("Noah-Template", "【匹配模版】ID = " + renderTemplate.getTemplateId() +
                    " 组件列表 = " + renderTemplate.getComponentIdList() +
                    " 广告位 = " + adRequest.getSlotKey());
        }
    }

    public static void reportParseCost(AdRequest adRequest, AdMetadata cms, long startTime) {
        HashMap logParams = new HashMap();
        logParams.put("time_cost", String.valueOf(System.currentTimeMillis() - startTime));
        logParams.put("noah_template_id", String.valueOf(cms.getTemplateId()));
        logParams.put("component_id", String.valueOf(cms.getComponentId()));
        StatsReporter.report(adRequest, 100, logParams);
    }

    /**
     * Returns null when the data engine yields no bean, for example when the render protocol is
     * disabled for the request or the slot has no config.
     */
    public RenderTemplate parseTemplateInner(AdRequest adRequest, AdMetadata cms) {
        NoahRenderGlobalBean globalBean = RenderDataEngine.getInstance().resolveRenderBean(adRequest, cms);
        if (globalBean == null) {
            return null;
        } else {
            RenderTemplate template = AudioMicrophone.getInstance().matchTemplate(adRequest, cms, globalBean);
            return template;
        }
    }

    public abstract static class RenderTemplateParserHolder {
        public static RenderTemplateParser instance = new RenderTemplateParser();
    }
}
