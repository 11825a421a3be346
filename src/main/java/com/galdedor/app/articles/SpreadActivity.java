/*
 * Shows the spread article: the shared article layout is inflated through data binding, its title
 * and body come from string resources, and tapping back simply finishes this screen.
 */
package com.galdedor.app.articles;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.galdedor.app.R;
import com.galdedor.app.databinding.ActivityArticleBinding;

public class SpreadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityArticleBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_article);
        binding.title.setText(R.string.spread);
        binding.content.setText(R.string.article_spread);
        binding.back.setOnClickListener(view -> finish());
    }
}
