/*
 * An Article extended with a long opDate, plus a copy constructor that takes selected fields from
 * another article.
 */
package com.netease.light.io.model;

public class Collect extends Article {

    public Collect() {
        super();
    }

    public Collect(Article article) {
        super();

        // A null article gives an empty Collect. Board id, tag, the read and collected flags,
        // position and focus point are not copied, and the images list and video object are shared
        // with the source, not cloned.
        if (article != null) {
            this.setId(article.getId());
            this.setTitle(article.getTitle());
            this.setDigest(article.getDigest());
            this.setVideo(article.getVideo());
            this.setImages(article.getImages());
            this.setShareCount(article.getShareCount());
            this.setPhotoSetId(article.getPhotoSetId());
            this.setSource(article.getSource());
            this.setTopicId(article.getTopicId());
        }
    }

    public long getOpDate() {
        return opDate;
    }

    public void setOpDate(final long opDate) {
        this.opDate = opDate;
    }

    private long opDate;
}
