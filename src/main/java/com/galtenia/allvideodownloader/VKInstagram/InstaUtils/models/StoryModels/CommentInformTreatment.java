/*
 * Gson bean for an inform-treatment block, with a getter and setter for each of its four fields.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.StoryModels;

import com.google.gson.annotations.SerializedName;

public class CommentInformTreatment {
    /**
     * Typed as Object so any JSON value parses here; Gson turns an object into a map, a number
     * into a Double and text into a String, so callers must check the type.
     */
    @SerializedName("action_type")
    private Object actionType;

    /**
     * A primitive, so a missing or null key leaves it false rather than null.
     */
    @SerializedName("should_have_inform_treatment")
    private boolean shouldHaveInformTreatment;

    @SerializedName("text")
    private String text;

    /**
     * Also Object, so a null, string or object value can each be read without a parse error.
     */
    @SerializedName("url")
    private Object url;

    public Object getActionType(){
        return actionType;
    }

    public String getText(){
        return text;
    }

    public Object getUrl(){
        return url;
    }

    public boolean isShouldHaveInformTreatment(){
        return shouldHaveInformTreatment;
    }

    public void setActionType(Object actionType) {
        this.actionType = actionType;
    }

    public void setShouldHaveInformTreatment(boolean shouldHaveInformTreatment) {
        this.shouldHaveInformTreatment = shouldHaveInformTreatment;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(Object url) {
        this.url = url;
    }
}
