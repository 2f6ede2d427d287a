/*
 * Removes from a list of videos or media each element whose filter ID equals the filter ID of any
 * element in the filter list. Both methods do the same on their own type, changing the given
 * remote list in place and returning that same list.
 */
package com.bradavia.android.weixin.util;

import com.bradavia.android.weixin.entity.resp.MediaDomain;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

public class DomainFilter {
    /**
     * A null or empty remote list is returned untouched; otherwise mFilters is walked for each
     * element, so it has to be non-null. Matches are gathered first and removed afterwards,
     * because removing inside the for-each would throw ConcurrentModificationException.
     */
    public static List<VideoDomain> removeFilteredVideos(List<VideoDomain> mFilters, List<VideoDomain> remoteVideos){
        if(!ValidateUtils.isEmpty(remoteVideos)) {
            List<VideoDomain> filterVideos = new ArrayList<VideoDomain>();
            for(VideoDomain video: remoteVideos) {
                for(VideoDomain filter: mFilters) {
                    if(video.getFilterID()==filter.getFilterID()) {
                        filterVideos.add(video);
                    }
                }
            }
            if(ValidateUtils.isNotEmpty(filterVideos)) {
                remoteVideos.removeAll(filterVideos);
            }
        }
        return remoteVideos;
    }
    
    /**
     * Same procedure as removeFilteredVideos, applied to MediaDomain lists.
     */
    public static List<MediaDomain> removeFilteredMedia(List<MediaDomain> mFilters, List<MediaDomain> remoteVideos){
        if(!ValidateUtils.isEmpty(remoteVideos)) {
            List<MediaDomain> filterVideos = new ArrayList<MediaDomain>();
            for(MediaDomain video: remoteVideos) {
                for(MediaDomain filter: mFilters) {
                    if(video.getFilterID()==filter.getFilterID()) {
                        filterVideos.add(video);
                    }
                }
            }
            if(ValidateUtils.isNotEmpty(filterVideos)) {
                remoteVideos.removeAll(filterVideos);
            }
        }
        return remoteVideos;
    }
}
