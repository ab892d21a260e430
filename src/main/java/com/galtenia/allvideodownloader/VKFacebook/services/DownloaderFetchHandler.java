/*
 * Serves as several callbacks in one object: as an m_2 it hands each status to
 * DownloaderService.handleStatus, as an extractor provider it supplies a fresh one-element array
 * holding a new FormatExtractor on every call, and as an object factory it returns the boxed
 * integer 403 whatever context it gets.
 */
package com.galtenia.allvideodownloader.VKFacebook.services;

import com.tonyodev.fetch2core.m_2;

import k5.ExtractorProvider;
import k5.MediaExtractor;

import q5.FormatExtractor;

import wb.FetchStatus;

import y8.FactoryContext;
import y8.ObjectFactory;

public final class DownloaderFetchHandler implements m_2, ObjectFactory, ExtractorProvider {
    @Override
    public MediaExtractor[] provideExtractors() {
        return new MediaExtractor[]{new FormatExtractor()};
    }

    public static void notImplemented(Object o, int i, int i1, int i2) {
        throw null;
    }

    @Override
    public void a(Object status) {
        DownloaderService.handleStatus((FetchStatus) status);
    }

    @Override
    public Object create(FactoryContext context) {
        return 403;
    }
}
