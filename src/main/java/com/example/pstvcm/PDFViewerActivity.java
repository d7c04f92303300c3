/*
 * Displays a local PDF whose file path arrives in the "file" intent extra, with vertical swiping
 * and double-tap zoom, under a toolbar whose back arrow closes the screen.
 */
package com.example.pstvcm;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.appbar.MaterialToolbar;

import java.io.File;

public class PDFViewerActivity extends AppCompatActivity {
    private PDFView pdfView;
    private MaterialToolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);

        toolbar = findViewById(R.id.toolbar);
        pdfView = findViewById(R.id.pdfView);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        // Without the extra nothing is loaded and the viewer stays empty.
        String path = getIntent().getStringExtra("file");
        if (path != null) {
            pdfView.fromFile(new File(path))
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .load();
        }
    }
}
