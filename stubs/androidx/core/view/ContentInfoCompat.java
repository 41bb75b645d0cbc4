// Stands in for AndroidX core's ContentInfoCompat: only its builders are used.
package androidx.core.view;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class ContentInfoCompat {
    // Stands in for AndroidX core's ContentInfoCompat builder interface.
    public interface BuilderCompat {
        void setLinkUri(Uri linkUri);

        void setExtras(Bundle extras);

        Object build();
    }

    // Stands in for AndroidX core's ContentInfoCompat builder on API 31+: the platform
    // ContentInfo.Builder does the work.
    public static final class BuilderCompat31Impl implements BuilderCompat {
        public final ContentInfo.Builder builder;

        public BuilderCompat31Impl(ClipData clip, int source) {
            builder = new ContentInfo.Builder(clip, source);
        }

        @Override
        public void setLinkUri(Uri linkUri) {
            builder.setLinkUri(linkUri);
        }

        @Override
        public void setExtras(Bundle extras) {
            builder.setExtras(extras);
        }

        /**
         * Returns the platform ContentInfo itself, where AndroidX wraps it in a new
         * ContentInfoCompat.
         */
        @Override
        public Object build() {
            return builder.build();
        }
    }

    // Stands in for AndroidX core's ContentInfoCompat builder below API 31, where there is no platform
    // ContentInfo: the built content is this holder of the values.
    public static final class BuilderCompatImpl implements BuilderCompat {
        public final ClipData clip;
        public final int source;
        public Uri linkUri;
        public Bundle extras;

        public BuilderCompatImpl(ClipData clip, int source) {
            this.clip = clip;
            this.source = source;
        }

        @Override
        public void setLinkUri(Uri linkUri) {
            this.linkUri = linkUri;
        }

        @Override
        public void setExtras(Bundle extras) {
            this.extras = extras;
        }

        /**
         * Returns this builder, where AndroidX builds a new ContentInfoCompat from its values.
         */
        @Override
        public Object build() {
            return this;
        }
    }
}
