package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.StoryModels;

import pb.b_2;

/**
 * actionType and url are typed Object, so callers must check the runtime type before casting.
 */
public class CommentInformTreatment {
    @b_2("action_type")
    private Object actionType;

    @b_2("should_have_inform_treatment")
    private boolean shouldHaveInformTreatment;

    @b_2("text")
    private String text;

    @b_2("url")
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

    /**
     * Reads false when never set, as the field is a primitive boolean.
     */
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
