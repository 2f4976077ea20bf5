package com.tornevel.ticket.work.bean;

import java.io.Serializable;

public class ZhunRuCertExt implements Serializable {
}
