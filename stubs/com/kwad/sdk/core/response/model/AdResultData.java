/* Stand-in for the Kuaishou ad SDK (not the vendor's code): the parsed answer of an ad request. */
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdResultData {
    private final List<AdTemplate> adTemplateList = new ArrayList<>();

    public List<AdTemplate> getAdTemplateList() {
        return adTemplateList;
    }
}
