/* Stand-in for an ad SDK's PersonalizationPrompt: the entry to the ad personalization settings. */
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
    private final String name;

    public PersonalizationPrompt(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
