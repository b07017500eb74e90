/*
 * Implemented by a publish form so its host can hand it a chosen POI as the address.
 */
package dev.misaren.yell.ui.publish;

import com.baidu.mapapi.search.core.PoiInfo;

public interface PublishFragment {
	void setAddress(PoiInfo address);
}
