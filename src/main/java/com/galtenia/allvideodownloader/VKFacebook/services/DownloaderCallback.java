/*
 * Forwards each result object handed to a on to DownloaderService.handleResult, together with the
 * service this callback was built with.
 */
package com.galtenia.allvideodownloader.VKFacebook.services;

import com.tonyodev.fetch2core.m_2;

import wb.FetchResult;

public final class DownloaderCallback implements m_2 {

    public final DownloaderService service;

    public DownloaderCallback(DownloaderService downloaderService) {
        this.service = downloaderService;
    }

    @Override
    public final void a(Object result) {
        // The cast assumes every object passed in is a FetchResult; any other type throws
        // ClassCastException here.
        DownloaderService.handleResult(this.service, (FetchResult) result);
    }
}
