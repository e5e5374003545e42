/*
 * Shared base for both data helpers. It reads the attachment provider's FTP switch, which each
 * helper passes into the read context it builds.
 */
package com.solberix.common.excel.impl.data;

import com.solberix.common.api.provider.ProviderFactory;

abstract class BaseExcelDataHelper{
    protected boolean isFtpOpen(){
        return ProviderFactory.INSTANCE.getAttachmentFileProvider()
                                       .isFtpOpen();
    }
}
