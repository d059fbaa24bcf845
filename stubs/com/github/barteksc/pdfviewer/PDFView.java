// Stand-in for a PDF viewer view (a PDF renderer that can't be had here): load() opens the file
// with Apache PDFBox and keeps its page count; a file it can't open goes to the OnErrorListener.
// Like any view it throws when touched off the UI thread. Nothing is drawn.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.File;

public class PDFView extends View {

    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    public class Configurator {

        private final File file;
        private OnErrorListener onErrorListener;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public void load() {
            if (Looper.myLooper() != Looper.getMainLooper())
                throw new AndroidRuntimeException("A view is touched only from the UI thread");
            pageCount = 0;
            try (PDDocument document = Loader.loadPDF(file)) {
                pageCount = document.getNumberOfPages();
            } catch (Exception e) {
                if (onErrorListener != null)
                    onErrorListener.onError(e);
            }
        }
    }
}
